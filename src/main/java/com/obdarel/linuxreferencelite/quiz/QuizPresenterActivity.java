/*
 * Runs one quiz screen over the question list held in ApplicationMain. In quiz mode the user picks
 * a choice per question, flags questions and moves with Previous and Next. In review mode
 * (displayExplanation) the same screen shows locked choices with the explanation. onCreate loads
 * the questions once per session, showQuestion redraws from application.currentQuestion after each
 * move, and onClick writes answers and flags straight into the current QuestionAnswer. Finish
 * either closes the review, warns, or calls endQuiz, which readies ApplicationMain for review and
 * returns RESULT_OK.
 */
package com.obdarel.linuxreferencelite.quiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.obdarel.linuxreferencelite.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 
 * Shows the quiz one question at a time, or the answers with their explanations when
 * ApplicationMain.displayExplanation is set. All state lives in ApplicationMain.
 * 
 */
public class QuizPresenterActivity extends SherlockActivity implements View.OnClickListener {

	/**
	 * Holds the questions, the current index and the mode. This screen keeps no quiz state of its
	 * own, so reopening it shows the same question.
	 */
	ApplicationMain application;
	private TextView txt_question;
	private RadioGroup rg_choices;
	private CheckBox chk_flag;
	private TextView txt_explanation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_presenter);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Quiz");

		application = (ApplicationMain) getApplication();
		// Questions are drawn only once; opening the screen again in the same session reuses the
		// drawn list with its answers.
		if (!application.questionsLoaded())
			loadQuestions();
		// Review mode leaves the session flag as it is.
		if (!application.displayExplanation)
			application.setQuizSessionOn();

		txt_question = (TextView) findViewById(R.id.txtQuestion);
		rg_choices = (RadioGroup) findViewById(R.id.rgChoices);
		chk_flag = (CheckBox) findViewById(R.id.chkFlag);
		txt_explanation = (TextView) findViewById(R.id.txtExplanation);

		// Each choice button gets this activity as its click listener, so tapping a choice reaches
		// the default branch of onClick.
		for (int i = 0; i < rg_choices.getChildCount(); i++)
			rg_choices.getChildAt(i).setOnClickListener(this);
		chk_flag.setOnClickListener(this);
		findViewById(R.id.btnPrevious).setOnClickListener(this);
		findViewById(R.id.btnNext).setOnClickListener(this);
		findViewById(R.id.btnFinish).setOnClickListener(this);

		showQuestion();
	}

	/*
	 * Read all rows and take TOTAL_QUESTIONS of them in random order, numbered from 1.
	 */
	private void loadQuestions() {
		DbAdapter dbAdapter = new DbAdapter(this);
		dbAdapter.open();
		Cursor cursor = dbAdapter.getAll();
		List<QuestionAnswer> rows = new ArrayList<QuestionAnswer>();
		while (cursor.moveToNext()) {
			// Number 0 and answer -1 are placeholders: numbers are set after shuffling, and -1
			// means unanswered.
			rows.add(new QuestionAnswer(0,
					new String(cursor.getBlob(cursor.getColumnIndex(DbAdapter.COLUMN_QUESTION)), StandardCharsets.UTF_8),
					cursor.getInt(cursor.getColumnIndex(DbAdapter.COLUMN_ANSWER)),
					new String(cursor.getBlob(cursor.getColumnIndex(DbAdapter.COLUMN_EXPLANATION)), StandardCharsets.UTF_8),
					-1));
		}
		cursor.close();
		dbAdapter.close();

		// Shuffle, then keep the first TOTAL_QUESTIONS rows. The table needs at least that many
		// rows, or rows.get throws. With five questions, the first five shuffled rows become
		// questions 1 to 5.
		Collections.shuffle(rows);
		for (int i = 0; i < ApplicationMain.TOTAL_QUESTIONS; i++) {
			rows.get(i).questionNo = i + 1;
			application.questions.add(rows.get(i));
		}
	}

	/*
	 * The question's first line is its text, the next four its choices.
	 */
	private void showQuestion() {
		QuestionAnswer qa = application.questions.get(application.currentQuestion);
		// Needs at least one line after the text for each radio button in the group.
		String[] lines = qa.question.split("\n");
		txt_question.setText(qa.questionNo + ". " + lines[0]);

		for (int i = 0; i < rg_choices.getChildCount(); i++) {
			RadioButton choice = (RadioButton) rg_choices.getChildAt(i);
			choice.setText(lines[i + 1]);
			// userAnswer is the 0-based choice, so -1 leaves every button unchecked.
			choice.setChecked(i == qa.userAnswer);
			// Answers under review can't be changed.
			choice.setEnabled(!application.displayExplanation);
		}
		chk_flag.setChecked(qa.isFlagged());

		if (application.displayExplanation) {
			// Choice i is at lines[i + 1], so an answer of 2 shows the fourth line.
			String yours = qa.userAnswer == -1 ? "none" : lines[qa.userAnswer + 1];
			txt_explanation.setText("Your answer: " + yours + "\nRight answer: "
					+ lines[qa.correctAnswer + 1] + "\n\n" + qa.explanation);
		}
	}

	@Override
	public void onClick(View view) {
		// Read before the switch, so every branch acts on the question that was showing when the
		// click happened.
		QuestionAnswer qa = application.questions.get(application.currentQuestion);

		switch (view.getId()) {
			case R.id.chkFlag:
				qa.setFlagged(chk_flag.isChecked());
				break;

			case R.id.btnPrevious:
				// Previous and Next stop at the ends rather than wrapping; a click there changes
				// nothing.
				if (application.currentQuestion > 0) {
					application.currentQuestion--;
					showQuestion();
				}
				break;

			case R.id.btnNext:
				if (application.currentQuestion < ApplicationMain.TOTAL_QUESTIONS - 1) {
					application.currentQuestion++;
					showQuestion();
				}
				break;

			case R.id.btnFinish:
				finishQuiz();
				break;

			// indexOfChild gives a 0-based index, the same scale as correctAnswer and as the
			// checks in showQuestion.
			default:
				// One of the choices: its position is the answer.
				qa.userAnswer = rg_choices.indexOfChild(view);
				break;
		}
	}

	/**
	 * Unanswered questions keep the quiz going. Flagged ones ask first. Under review Finish only
	 * closes the screen.
	 */
	private void finishQuiz() {
		// The checks run in this order, so unanswered questions are reported before any flagged
		// ones.
		if (application.displayExplanation) {
			finish();
		} else if (!application.allQuestionsAnswered()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("Please answer questions " + application.getUnansweredQuestions());
			dialog.setPositiveButton("OK", null);
			dialog.create().show();
		} else if (application.areQuestionsFlagged()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("Questions " + application.getFlaggedQuestions()
					+ " are flagged. Do you want to finish the quiz?");
			// As in QuizMainActivity, the negative button is labelled "Yes".
			dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int button) {
					endQuiz();
				}
			});
			dialog.setPositiveButton("No", null);
			dialog.create().show();
		} else {
			endQuiz();
		}
	}

	private void endQuiz() {
		// Prepares the review state before finishing, so the caller finds it when it handles
		// RESULT_OK.
		application.prepareForExplanation();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes without setResult, so the caller gets the default canceled result and no
		// score.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
}
