/*
 * Empty generic base class for presenters, typed by T, with no members.
 */
package com.garnevik.common.base

abstract class BasePresenter<T>
