/*
 * Click handler whose only action is to call the activity's showInvitePrivilegeDialog; it keeps no
 * state beyond the activity reference.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
                    final SectionMiddleActivity activity;

                    RefreshClickListener(SectionMiddleActivity activity) {
                        this.activity = activity;
                    }

                    @Override
                    public void onClick(View v) {
                        activity.showInvitePrivilegeDialog();
                    }
                }
