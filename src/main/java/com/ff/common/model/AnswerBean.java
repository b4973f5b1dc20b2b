/*
 * Holds one answer of a question; haveRightAnswer is true only for rightAnswer 1, so 0 or any
 * other value counts as wrong.
 */
package com.ff.common.model;

import java.io.Serializable;

/** One answer of a question task; rightAnswer 1 marks the right one. */
public class AnswerBean implements Serializable {
    public int aid;
    public String answer;
    public int rightAnswer;

    public boolean haveRightAnswer() {
        return rightAnswer == 1;
    }
}
