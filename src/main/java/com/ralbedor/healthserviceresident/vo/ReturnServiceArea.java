package com.ralbedor.healthserviceresident.vo;

import java.util.LinkedHashMap;

/**
 * 一个服务区域：保存服务器返回的该区域全部字段，原样缓存到本地
 */
public class ReturnServiceArea extends LinkedHashMap<String, Object> {
}
