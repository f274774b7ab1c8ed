/*
 * Stand-in for the IM UI kit's recent-contact operations that the chat settings use: pin a
 * contact to the top of the recent list, or delete it with its chat history.
 */
package com.netease.nim.uikit.session;

public interface IRecentContactOperator {

    boolean isContactTopUp(String account);

    void setContactTopUp(String account, boolean topUp);

    /** @return true when the contact and its messages are gone */
    boolean deleteContact(String account);
}
