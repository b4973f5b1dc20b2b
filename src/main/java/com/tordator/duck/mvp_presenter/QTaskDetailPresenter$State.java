/*
 * Defines three enum states, DEFAULT, PENDING and PENDED, with no fields or behavior.
 */
package com.tordator.duck.mvp_presenter;

enum QTaskDetailPresenter$State {
    DEFAULT, PENDING, PENDED
}
