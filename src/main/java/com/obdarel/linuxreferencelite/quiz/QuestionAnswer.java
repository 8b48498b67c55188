/*
 * Holds one quiz question with its correct option, its explanation, the user's chosen option and a
 * review flag; isCorrect is true only when the two option numbers match.
 */
package com.obdarel.linuxreferencelite.quiz;

class QuestionAnswer {

	public int questionNo;
	public String question;
	public int correctAnswer;
	public String explanation;
	public int userAnswer;
	private boolean flagged = false;

	public QuestionAnswer(int qno, String q, int a, String e, int ua) {
		this.questionNo = qno;
		this.question = q;
		this.correctAnswer = a;
		this.explanation = e;
		this.userAnswer = ua;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public boolean isCorrect() {
		if (correctAnswer == userAnswer)
			return true;
		else
			return false;
	}
}
