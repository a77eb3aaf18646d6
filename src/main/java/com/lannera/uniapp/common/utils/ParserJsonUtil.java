package com.lannera.uniapp.common.utils;

/**
 * UrlHelp 单例创建时用作同步锁
 */
public class ParserJsonUtil {
}
