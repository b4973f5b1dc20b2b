package com.ff.common.model;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {
    public static final int ANSWER_NO = -1;
    public String qid;
    public String question;
    public List<AnswerBean> answers;
}
