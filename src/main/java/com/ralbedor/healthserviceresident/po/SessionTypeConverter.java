/*
 * Maps the SDK's SessionTypeEnum to and from its integer value, so greenDAO can keep a session
 * type in an integer column.
 */
package com.ralbedor.healthserviceresident.po;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 会话表的字段转换器
 */

public class SessionTypeConverter implements PropertyConverter<SessionTypeEnum, Integer> {


    @Override
    public SessionTypeEnum convertToEntityProperty(Integer databaseValue) {
        return SessionTypeEnum.typeOfValue(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(SessionTypeEnum entityProperty) {
        // The entity property must not be null, since getValue is called on it directly.
        return entityProperty.getValue();
    }
}
