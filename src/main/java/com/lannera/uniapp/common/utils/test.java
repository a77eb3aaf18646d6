/*
 * Declares an empty public class named test with no fields or methods.
 */
package com.lannera.uniapp.common.utils;

public class test {}
