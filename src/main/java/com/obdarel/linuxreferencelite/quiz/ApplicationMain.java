/*
 * Keeps quiz state in the Application object, so every activity in the process sees the same
 * questions, position and flags. The question list is filled outside this class. The scoring and
 * review methods read its first TOTAL_QUESTIONS entries, so at least that many must be loaded.
 * init and clearQuizData reset a session, and prepareForExplanation rewinds to the first question
 * for review.
 */
package com.obdarel.linuxreferencelite.quiz;

import android.app.Application;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/*
 * Quiz data provider
 */
public class ApplicationMain extends Application {

	public static final boolean IS_POSTICECREAMSANDWICH = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);

	public List<QuestionAnswer> questions;

	public static final int TOTAL_QUESTIONS = 5;
	public int currentQuestion;

	/**
	 * Set by prepareForExplanation; QuizMainActivity reads it to decide whether to show the score
	 * on creation.
	 */
	public boolean displayExplanation = false;

	private boolean isQuizSessionOn = false;
	private int correctAnswers;
	private int helpOverlay;

	public static final int HELP_NONE = 0;
	public static final int HELP_MAIN = 1;
	public static final int HELP_DESCRIPTION = 2;
	public static final int HELP_QUIZ_EXPLANATION = 3;

	/**
	 * Static and only ever set to true here, so once any screen reports two panes the flag holds
	 * for the rest of the process.
	 */
	private static boolean sTwoPane = false;

	public void setTwoPane() {
		sTwoPane = true;
	}

	public static boolean isTwoPane() {
		return sTwoPane;
	}

	public void setHelpOverlay(int helpOverlayType) {
		helpOverlay = helpOverlayType;
	}

	public int getHelpOverlay() {
		return helpOverlay;
	}

	public ApplicationMain() {
		questions = new ArrayList<QuestionAnswer>();
		currentQuestion = 0;
	}

	public boolean questionsLoaded() {
		if (questions.size() == 0) return false;
		else return true;

	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public boolean isQuizSessionOn() {
		return (isQuizSessionOn);
	}

	public void setQuizSessionOn() {
		isQuizSessionOn = true;
	}

	public void setActiveQuizSessionOff() {
		isQuizSessionOn = false;
	}

	public void init() {
		currentQuestion = 0;
		correctAnswers = 0;
		displayExplanation = false;
		setActiveQuizSessionOff();
	}

	public void prepareForExplanation() {
		currentQuestion = 0;
		displayExplanation = true;
	}

	public int getCorrectAnswers() {
		// Recounted from scratch on each call, so the result follows any change to the stored
		// answers.
		correctAnswers = 0;
		for (int i = 0; i < TOTAL_QUESTIONS; i++) {
			if (questions.get(i).isCorrect())
				correctAnswers++;
		}
		return correctAnswers;
	}

	public void clearQuizData() {
		questions.clear();
		init();
	}

	public boolean allQuestionsAnswered() {
		for (int i = 0; i < TOTAL_QUESTIONS; i++) {
			// A userAnswer of -1 marks a question that has not been answered yet.
			if (questions.get(i).userAnswer == -1)
				return false;
		}
		return true;
	}

	public List<Integer> getUnansweredQuestions() {
		List<Integer> unansweredQuestions = new ArrayList<Integer>();
		for (int i = 0; i < TOTAL_QUESTIONS; i++) {
			// Collects questionNo values rather than list indexes.
			if (questions.get(i).userAnswer == -1)
				unansweredQuestions.add(questions.get(i).questionNo);
		}
		return unansweredQuestions;
	}

	public boolean areQuestionsFlagged() {
		for (int i = 0; i < TOTAL_QUESTIONS; i++) {
			if (questions.get(i).isFlagged())
				return true;
		}
		return false;
	}

	public List<Integer> getFlaggedQuestions() {
		List<Integer> flaggedQuestions = new ArrayList<Integer>();
		for (int i = 0; i < TOTAL_QUESTIONS; i++) {
			if (questions.get(i).isFlagged())
				flaggedQuestions.add(questions.get(i).questionNo);
		}
		return flaggedQuestions;
	}
}
