/*
 * One question with its id, text and answers; ANSWER_NO gives the letter for answer index 0 to 5,
 * so a seventh answer has no label.
 */
package com.ff.common.model;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {
    /** Labels of the answers, by index. */
    public static final String[] ANSWER_NO = {"A", "B", "C", "D", "E", "F"};
    public int qid;
    public String question;
    public List<AnswerBean> answers;
}
