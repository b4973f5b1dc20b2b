/*
 * Subclass of Gson's TypeToken whose getType describes a List of InviteReportFormItemBean, so that
 * Gson builds typed beans from the JSON array.
 */
package com.tordator.duck.Invite_report_form;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemListTypeToken extends TypeToken<List<InviteReportFormItemBean>> {

    final InviteReportFormRepository outer;

    ItemListTypeToken(InviteReportFormRepository inviteReportFormRepository) {
        super();
        outer = inviteReportFormRepository;
    }
}
