/*
 * Ends the whole process with System.exit(0); UpdateCancelListener posts it with a 500 ms delay.
 */
package com.tordator.duck.utils;

class ExitRunnable implements Runnable {
        final UpdateCancelListener owner;
        ExitRunnable(UpdateCancelListener owner){
            this.owner=owner;
        }
        @Override
        public void run() {

            System.exit(0);
        }
    }
