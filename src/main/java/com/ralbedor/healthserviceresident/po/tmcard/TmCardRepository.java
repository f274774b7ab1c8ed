/*
 * Holds a hospital list and two card lists, medicare and common, as Gson reads or writes them from
 * JSON. When Gson is set to honour @Expose, only these annotated fields take part. Each list stays
 * null until it is set or until its add method first creates an ArrayList, so every getter may
 * return null.
 */
package com.ralbedor.healthserviceresident.po.tmcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TmCardRepository {


    /**
     * 医院列表
     */
    @Expose
    private List<HospitalsBean> hostpitals;

    /**
     * 医保卡列表
     */
    @Expose
    @SerializedName("medicare_cads")
    private List<TmCard> medicareCards;
    /**
     * 普通卡列表
     */
    @Expose
    @SerializedName("common_cards")
    private List<TmCard> commonCards;

    /**
     * With no SerializedName on this field, its JSON key is the field name itself, while the card
     * lists map to medicare_cads and common_cards.
     */
    public List<HospitalsBean> getHostpitals() {
        return hostpitals;
    }

    public void setHostpitals(List<HospitalsBean> hostpitals) {
        this.hostpitals = hostpitals;
    }

    /**
     * Creates the list on the first add, so adding works even when Gson left the field null for a
     * missing key; a list given to setHostpitals is appended to as the same object.
     */
    public void addHostpitalsBean(HospitalsBean hospitalsBean) {
        if (hostpitals == null) {
            hostpitals = new ArrayList<>();
        }
        hostpitals.add(hospitalsBean);
    }

    public List<TmCard> getMedicareCards() {
        return medicareCards;
    }

    public void setMedicareCards(List<TmCard> medicareCards) {
        this.medicareCards = medicareCards;
    }

    public void addMedicareCards(TmCard medicareCard) {
        if (medicareCards == null) {
            medicareCards = new ArrayList<>();
        }
        // Duplicates and nulls are not filtered, and the same holds for the other add methods.
        medicareCards.add(medicareCard);

    }

    public List<TmCard> getCommonCards() {
        return commonCards;
    }

    public void setCommonCards(List<TmCard> commonCards) {
        this.commonCards = commonCards;
    }

    public void addCommonCards(TmCard commonCard) {
        if (commonCards == null) {
            commonCards = new ArrayList<>();
        }
        commonCards.add(commonCard);
    }
}
