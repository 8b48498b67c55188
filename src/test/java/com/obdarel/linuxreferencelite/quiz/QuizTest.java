/*
 * Walks the quiz as a user would. The list screen's Quiz item (menu id 0) opens QuizMainActivity,
 * and Start opens QuizPresenterActivity for a result. returnToMain passes the presenter's result
 * back by hand. State is read from main.application, which both screens share. The expected texts
 * assume five questions, as the unanswered list [2, 3, 4, 5] shows after only question 1 is
 * answered.
 */
package com.obdarel.linuxreferencelite.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdarel.linuxreferencelite.R;
import com.obdarel.linuxreferencelite.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The quiz, from TopicListActivity's Quiz item on.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * Set by openQuiz, which must run before startQuiz and the answer helpers.
	 */
	private QuizMainActivity main;
	/**
	 * The intent sent by startQuiz, kept so returnToMain can match the result to that request.
	 */
	private Intent quizIntent;

	private QuizMainActivity openQuiz() {
		TopicListActivity list = Robolectric.setupActivity(TopicListActivity.class);
		shadowOf(list).clickMenuItem(0);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		return main = Robolectric.buildActivity(QuizMainActivity.class, intent).setup().get();
	}

	private QuizPresenterActivity present(Intent intent) {
		assertEquals(QuizPresenterActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(QuizPresenterActivity.class, intent).setup().get();
	}

	private QuizPresenterActivity startQuiz() {
		main.findViewById(R.id.btn_startquiz).performClick();
		return present(quizIntent = shadowOf(main).getNextStartedActivityForResult().intent);
	}

	/** Answers every question, the last `wrong` of them wrongly, moving on with Next. */
	private void answerAll(QuizPresenterActivity quiz, int wrong) {
		for (int i = 0; i < ApplicationMain.TOTAL_QUESTIONS; i++) {
			int right = main.application.questions.get(i).correctAnswer;
			// A wrong answer takes the next choice, (right + 1) % 4, which never equals the right
			// one. With five questions and wrong = 2, questions 4 and 5 are wrong and 3 are right.
			// Next on the last question does nothing, so the quiz ends on it.
			int choice = i < ApplicationMain.TOTAL_QUESTIONS - wrong ? right : (right + 1) % 4;
			((RadioGroup) quiz.findViewById(R.id.rgChoices)).getChildAt(choice).performClick();
			quiz.findViewById(R.id.btnNext).performClick();
		}
	}

	private void returnToMain(QuizPresenterActivity quiz) {
		assertTrue(quiz.isFinishing());
		// Robolectric does not pass a finished activity's result back, so it is fed in with the
		// original request intent.
		shadowOf(main).receiveResult(quizIntent, shadowOf(quiz).getResultCode(), null);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs what the button click posted before the test checks the effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void quizItemCopiesTheDatabaseAndBackClosesOrAsksInASession() {
		openQuiz();
		// The database file has content as soon as the quiz main screen opens.
		File db = main.getDatabasePath(DbAdapter.DB_NAME);
		assertTrue(db.length() > 0);
		// NA stands while nothing has been scored, and View Answers stays disabled.
		assertEquals("NA", text(main, R.id.txtCorrectAnswers));
		assertFalse(main.findViewById(R.id.btnViewAnswers).isEnabled());

		startQuiz();
		// Back during a session asks first. The negative button ends the session, finishes the
		// screen and drops the loaded questions.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("End the active quiz session?", message());
		assertFalse(main.isFinishing());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		assertFalse(main.application.questionsLoaded());

		openQuiz();
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aWholeQuizGivesTheNumberOfRightAnswers() {
		openQuiz();
		QuizPresenterActivity quiz = startQuiz();
		assertTrue(main.application.isQuizSessionOn());
		assertTrue(text(quiz, R.id.txtQuestion).startsWith("1. "));
		// Previous on question 1 stays at index 0.
		quiz.findViewById(R.id.btnPrevious).performClick();
		assertEquals(0, main.application.currentQuestion);

		answerAll(quiz, 2);
		assertEquals(ApplicationMain.TOTAL_QUESTIONS - 1, main.application.currentQuestion);
		quiz.findViewById(R.id.btnFinish).performClick();
		returnToMain(quiz);
		// Two of the five answered wrongly leaves 3 right.
		assertEquals("3", text(main, R.id.txtCorrectAnswers));
		assertTrue(main.findViewById(R.id.btnViewAnswers).isEnabled());
	}

	@Test
	public void finishNamesUnansweredQuestionsAndAsksAboutFlaggedOnes() {
		openQuiz();
		QuizPresenterActivity quiz = startQuiz();
		((RadioGroup) quiz.findViewById(R.id.rgChoices)).getChildAt(0).performClick();
		quiz.findViewById(R.id.btnFinish).performClick();
		// Only question 1 was answered, so questions 2 to 5 are listed and the quiz stays open.
		assertEquals("Please answer questions [2, 3, 4, 5]", message());
		assertFalse(quiz.isFinishing());

		answerAll(quiz, 0);
		// answerAll leaves the index on question 5; Previous moves to question 4, which then gets
		// the flag.
		quiz.findViewById(R.id.btnPrevious).performClick();
		quiz.findViewById(R.id.chkFlag).performClick();
		quiz.findViewById(R.id.btnFinish).performClick();
		assertTrue(message().startsWith("Questions [4] are flagged."));
		// The positive button, No, keeps the quiz open. The negative button, Yes, ends it later
		// with all five answers right.
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(quiz.isFinishing());
		quiz.findViewById(R.id.btnFinish).performClick();
		press(AlertDialog.BUTTON_NEGATIVE);
		returnToMain(quiz);
		assertEquals("5", text(main, R.id.txtCorrectAnswers));
	}

	@Test
	public void startInAnActiveSessionAsksToEndItFirst() {
		openQuiz();
		startQuiz();
		main.findViewById(R.id.btn_startquiz).performClick();
		// Start during a session shows a dialog and starts nothing until the dialog's negative
		// button ends the session and starts a new quiz.
		assertTrue(message().startsWith("A quiz session is active."));
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.application.questionsLoaded());
		present(shadowOf(main).getNextStartedActivityForResult().intent);
		// The new presenter loads a fresh draw of TOTAL_QUESTIONS questions.
		assertEquals(ApplicationMain.TOTAL_QUESTIONS, main.application.questions.size());
	}

	@Test
	public void viewAnswersShowsEachAnswerWithItsExplanation() {
		openQuiz();
		QuizPresenterActivity quiz = startQuiz();
		// All five answers are wrong, so question 1's answer is choice (right + 1) % 4, shown at
		// lines[that + 1].
		answerAll(quiz, 5);
		quiz.findViewById(R.id.btnFinish).performClick();
		returnToMain(quiz);

		main.findViewById(R.id.btnViewAnswers).performClick();
		QuizPresenterActivity review = present(shadowOf(main).getNextStartedActivityForResult().intent);
		QuestionAnswer first = main.application.questions.get(0);
		String[] lines = first.question.split("\n");
		assertEquals("Your answer: " + lines[(first.correctAnswer + 1) % 4 + 1] + "\nRight answer: "
				+ lines[first.correctAnswer + 1] + "\n\n" + first.explanation, text(review, R.id.txtExplanation));
		// In review the choices are disabled, and Finish only closes the screen.
		assertFalse(((RadioGroup) review.findViewById(R.id.rgChoices)).getChildAt(0).isEnabled());
		review.findViewById(R.id.btnNext).performClick();
		assertTrue(text(review, R.id.txtExplanation).endsWith(main.application.questions.get(1).explanation));
		review.findViewById(R.id.btnFinish).performClick();
		assertTrue(review.isFinishing());
	}

	@Test
	public void dbAdapterInsertsAndReadsRows() {
		DbAdapter adapter = new DbAdapter(RuntimeEnvironment.getApplication());
		adapter.open();
		adapter.insert("Q\na\nb\nc\nd".getBytes(StandardCharsets.UTF_8), 2, "E".getBytes(StandardCharsets.UTF_8));
		Cursor cursor = adapter.getAll();
		// A count of 1 needs the table to start empty in this test, which opens no quiz screen.
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("Q\na\nb\nc\nd", new String(cursor.getBlob(cursor.getColumnIndex(DbAdapter.COLUMN_QUESTION)), StandardCharsets.UTF_8));
		assertEquals(2, cursor.getInt(cursor.getColumnIndex(DbAdapter.COLUMN_ANSWER)));
		assertEquals("E", new String(cursor.getBlob(cursor.getColumnIndex(DbAdapter.COLUMN_EXPLANATION)), StandardCharsets.UTF_8));
		cursor.close();
		adapter.close();
	}
}
