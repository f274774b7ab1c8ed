/*
 * Holds a signing team as its service group plus the list of its doctors. Both classes implement
 * Serializable, so each object they hold must be serializable too, or writing them fails. Neither
 * class has setters, so nothing in the shown code fills the fields.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 签约团队信息：服务分组及其医生
 */
public class SignInfo implements Serializable {

    private ServiceGroupBean ServiceGroup;
    private List<DoctorsBean> Doctors;

    public ServiceGroupBean getServiceGroup() {
        return ServiceGroup;
    }

    public List<DoctorsBean> getDoctors() {
        return Doctors;
    }

    /**
     * 团队中的医生
     */
    public static class DoctorsBean implements Serializable {

        private String Id;
        private String Name;
        private String Duty;//职务
        private String Intro;//简介（擅长）

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getDuty() {
            return Duty;
        }

        public String getIntro() {
            return Intro;
        }
    }
}
