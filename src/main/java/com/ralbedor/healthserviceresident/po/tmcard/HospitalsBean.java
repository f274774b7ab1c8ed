/*
 * Holds one hospital's tag, default card id and card list as Gson-mapped JSON fields; cards can be
 * replaced as a whole with setCards or appended one by one with addCard.
 */
package com.ralbedor.healthserviceresident.po.tmcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 一家医院(以 tag 标识)的自费就诊卡和默认卡 ID
 */
public class HospitalsBean {

    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("defualt_card_id")
    private String defualtCardId;
    @Expose
    @SerializedName("cards")
    private List<TmCard> cards;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDefualtCardId() {
        return defualtCardId;
    }

    public void setDefualtCardId(String defualtCardId) {
        this.defualtCardId = defualtCardId;
    }

    public List<TmCard> getCards() {
        return cards;
    }

    public void setCards(List<TmCard> cards) {
        this.cards = cards;
    }

    /**
     * Creates the list on first use, since cards stays null until it is set or deserialized; after
     * setCards, appended cards go into the same list object the caller passed in.
     */
    public void addCard(TmCard card) {
        if (cards == null) {
            cards = new ArrayList<>();
        }
        cards.add(card);
    }
}
