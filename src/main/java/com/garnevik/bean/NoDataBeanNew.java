/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.garnevik.bean;

public class NoDataBeanNew {
}
