/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.garnevik.bean;

public class LocationCodeBean {
}
