package com.ralbedor.healthserviceresident.vo;

import java.util.LinkedHashMap;

/**
 * 数据字典：按字典名保存服务器返回的各类条目，原样缓存到本地
 */
public class ReturnDictionary extends LinkedHashMap<String, Object> {
}
