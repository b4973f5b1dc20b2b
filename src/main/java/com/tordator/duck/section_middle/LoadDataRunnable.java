/*
 * Runnable that calls the activity's showGuide1 with the loading and forceRefresh flags captured
 * at construction, so the call can be deferred to a later point.
 */
package com.tordator.duck.section_middle;

class LoadDataRunnable implements Runnable {
            final SectionMiddleActivity activity;
            final boolean loading;
            final boolean forceRefresh;

            LoadDataRunnable(SectionMiddleActivity activity, boolean loading, boolean forceRefresh) {
                this.activity = activity;
                this.loading = loading;
                this.forceRefresh = forceRefresh;
            }

            @Override
            public void run() {
                activity.showGuide1(loading, forceRefresh);
            }
        }
