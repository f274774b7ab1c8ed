package com.welrilia.smart.library.info;

/**
 * 当前用户
 */
public class CIMUser {
}
