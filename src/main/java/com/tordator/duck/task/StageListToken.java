/*
 * Gson type token for List<Stage>; subclassing lets TypeToken read the generic type from the
 * superclass at runtime.
 */
package com.tordator.duck.task;

import com.ff.common.model.Stage;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StageListToken extends TypeToken<List<Stage>> {
  final AnswerSubmitRunnable owner;

  StageListToken(AnswerSubmitRunnable answerSubmitRunnable) {
    owner = answerSubmitRunnable;
  }
}
