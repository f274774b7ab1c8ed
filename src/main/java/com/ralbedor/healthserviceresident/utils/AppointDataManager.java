/*
 * Acts as an app-wide event hub for appointment screens through one eagerly created instance.
 * Listeners register for three events: a doctor fetch for a date, a ready doctor list, and a
 * request to show the appointment rules. Each notify method calls that event's listeners in the
 * order they were added. The lists are created on the first add, keep their listeners until
 * removed, and use no locking. A listener must not add to or remove from the list whose notify
 * loop is running, because the for-each iterator would then throw ConcurrentModificationException.
 */
package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDoctor;

import java.util.ArrayList;
import java.util.List;

public class AppointDataManager {

    private static final String TAG = AppointDataManager.class.getSimpleName();
    /**
     * Created when the class loads, so getInstance needs no null check or locking.
     */
    private static AppointDataManager instance = new AppointDataManager();

    public static AppointDataManager getInstance() {
        return instance;
    }

    public interface GetDoctorsCallback{
        public void callGetDoctors(String date);
    }
    public interface ProcessDoctorsCallback{
        public void processDoctors(List<ScheduleDoctor> list_doctor);
    }
    public interface ShowAppointRuleCallback{
        public void showAppointRule();
    }
    /**
     * Each list stays null until its first add; notify and remove check for that, so calling them
     * before any registration does nothing, and remove returns false.
     */
    private List<GetDoctorsCallback> getDoctorsCallbackList = null;
    private List<ProcessDoctorsCallback> processDoctorsCallbackList = null;
    private List<ShowAppointRuleCallback> showAppointRuleCallbackList = null;

    /**
     * The date is passed straight through to each listener, unchecked and not stored.
     */
    public void notifyGetDoctors(String date){
        if(getDoctorsCallbackList != null){
            for(GetDoctorsCallback cb : getDoctorsCallbackList){
                cb.callGetDoctors(date);
            }
        }
    }
    /**
     * Duplicates are not checked: adding the same callback twice makes it fire twice per notify,
     * and one remove takes out only one copy.
     */
    public void addGetDoctorsCallback(GetDoctorsCallback callback){
        if(getDoctorsCallbackList == null){
            getDoctorsCallbackList = new ArrayList<>();
        }
        getDoctorsCallbackList.add(callback);
    }
    public boolean removeGetDoctorsCallback(GetDoctorsCallback callback){
        return getDoctorsCallbackList != null ? getDoctorsCallbackList.remove(callback) : false;
    }

    /**
     * Every listener gets the same list object, so a change one listener makes is seen by those
     * called after it.
     */
    public void notifyProcessDoctors(List<ScheduleDoctor> list_doctor){
        if(processDoctorsCallbackList != null){
            for(ProcessDoctorsCallback cb : processDoctorsCallbackList){
                cb.processDoctors(list_doctor);
            }
        }
    }
    public void addProcessDoctorsCallback(ProcessDoctorsCallback callback){
        if(processDoctorsCallbackList == null){
            processDoctorsCallbackList = new ArrayList<>();
        }
        processDoctorsCallbackList.add(callback);
    }
    public boolean removeProcessDoctorsCallback(ProcessDoctorsCallback callback){
        return processDoctorsCallbackList != null ? processDoctorsCallbackList.remove(callback) : false;
    }

    public void notifyShowAppointRule(){
        if(showAppointRuleCallbackList != null){
            for(ShowAppointRuleCallback cb : showAppointRuleCallbackList){
                cb.showAppointRule();
            }
        }
    }
    public void addShowAppointRuleCallback(ShowAppointRuleCallback callback){
        if(showAppointRuleCallbackList == null){
            showAppointRuleCallbackList = new ArrayList<>();
        }
        showAppointRuleCallbackList.add(callback);
    }
    public boolean removeShowAppointRuleCallback(ShowAppointRuleCallback callback){
        return showAppointRuleCallbackList != null ? showAppointRuleCallbackList.remove(callback) : false;
    }
}
