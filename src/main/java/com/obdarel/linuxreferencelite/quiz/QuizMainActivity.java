/*
 * Runs the quiz start screen. Each time the screen is created, it overwrites the app's quiz
 * database file with the copy bundled as a raw resource, and it closes itself if the copy fails.
 * It launches QuizPresenterActivity for a new quiz. When that returns RESULT_OK, or when a review
 * is already set up, it enables answer viewing and shows the score from the shared
 * ApplicationMain. Starting over or leaving during an active session first goes through a
 * confirmation dialog, and agreeing clears the shared quiz data.
 */
package com.obdarel.linuxreferencelite.quiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.obdarel.linuxreferencelite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/***
 * 
 * Entry screen of the quiz.
 * 
 */
public class QuizMainActivity extends SherlockActivity implements View.OnClickListener {

	ApplicationMain application;
	Button btn_startquiz;
	Button btn_viewAnswers;
	private TextView txt_correctAnswers;
	/**
	 * Request code that onActivityResult matches to the quiz run started from this screen.
	 */
	public final static int REQUESTCODE_QUIZFINISHED = 1;
	/**
	 * Where the copy lands on a device. copyDatabase asks getDatabasePath(DbAdapter.DB_NAME), the
	 * file that the helper opens, wherever the app's data directory is.
	 */
	public static final String DB_FILE = "/data/data/com.obdarel.linuxreferencelite/databases/quiz_data";
	public static final String DB_DIRECTORY = "/data/data/com.obdarel.linuxreferencelite/databases";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_main);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Quiz");

		btn_startquiz = (Button) findViewById(R.id.btn_startquiz);
		btn_startquiz.setOnClickListener(this);

		btn_viewAnswers = (Button) findViewById(R.id.btnViewAnswers);
		btn_viewAnswers.setOnClickListener(this);

		txt_correctAnswers = (TextView) findViewById(R.id.txtCorrectAnswers);

		// The shared ApplicationMain carries quiz state between this screen and the presenter.
		application = (ApplicationMain) getApplication();

		// Copy database resource to app domain for easy access.
		try {
			copyDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Failed to copy database. Please contact developer", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// In review mode the score is shown right away; getCorrectAnswers needs the questions to
		// be loaded already.
		if (application.displayExplanation) {
			btn_viewAnswers.setEnabled(true);
			txt_correctAnswers.setText(String.format("%d", application.getCorrectAnswers()));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean executed = false;

		switch (item.getItemId()) {

		// On home button, check if a quiz session is active
			case android.R.id.home:
				confirmQuizSessionExit();
				executed = true;
				break;
			default:
				break;
		}

		// Returning false for other items lets default handling see them.
		return executed;
	}

	/*
	 * Copy database from raw to app domain and set DB properties.
	 */
	private void copyDatabase() throws IOException {

		// Resolves the path that the DbAdapter helper opens, so the copy replaces the file the
		// helper reads.
		File db = getDatabasePath(DbAdapter.DB_NAME);
		// Create directory if not exists.
		File folder = db.getParentFile();
		// mkdir creates only this last directory level.
		if (!folder.exists())
			folder.mkdir();

		SharedPreferences.Editor editor = getSharedPreferences("options", MODE_PRIVATE).edit();
		// Records the file's size before this copy overwrites it; File.length gives 0 when the
		// file does not exist yet, as on a first run.
		editor.putLong("filelength", db.length());
		editor.commit();

		// FileOutputStream truncates any existing file, so every run replaces the database as a
		// whole.
		OutputStream myOutput = new FileOutputStream(db);

		byte[] buffer = new byte[1024];
		InputStream myInput = this.getResources().openRawResource(R.raw.quiz_data);

		int length;
		// Copies in 1 KB chunks until read returns -1 at the end of the resource.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myInput.close();
		myOutput.flush();
		myOutput.close();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a quiz that ends with RESULT_OK enables answer viewing; a cancelled run leaves the
		// screen as it was.
		if (requestCode == REQUESTCODE_QUIZFINISHED && resultCode == RESULT_OK) {
			btn_viewAnswers.setEnabled(true);
			txt_correctAnswers.setText(String.format("%d", application.getCorrectAnswers()));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.btn_startquiz:
				if (application.isQuizSessionOn()) // Warn user if quiz already
				// presented.
				{
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setMessage("A quiz session is active. Do you want to end the active session and start a new one?");
					// Yes is attached as the negative button; it clears the old session and the
					// score display before launching a new quiz.
					dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int button) {
							application.clearQuizData();
							txt_correctAnswers.setText("NA");
							btn_viewAnswers.setEnabled(false);
							Intent i = new Intent(QuizMainActivity.this, QuizPresenterActivity.class);
							startActivityForResult(i, QuizMainActivity.REQUESTCODE_QUIZFINISHED);
						}
					});

					dialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int button) {
						}
					});
					dialog.create().show();

				} else {
					Intent i = new Intent(this, QuizPresenterActivity.class);
					startActivityForResult(i, QuizMainActivity.REQUESTCODE_QUIZFINISHED);
				}

				break;

			case R.id.btnViewAnswers:
				// Opens the presenter without requesting a result, so returning from it does not
				// update the score.
				Intent i = new Intent(this, QuizPresenterActivity.class);
				startActivity(i);
				break;

		}

	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first key-down is handled, so holding Back does not stack dialogs;
				// repeats go to default handling.
				if (e.getRepeatCount() == 0) {
					confirmQuizSessionExit();
					return true;
				}
		}
		return super.onKeyDown(keycode, e);
	}

	private void confirmQuizSessionExit() {
		if (!application.isQuizSessionOn())
			finish();
		else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("End the active quiz session?");
			dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int button) {
					// Discard old object if any.
					application.clearQuizData();
					finish();
				}
			});

			dialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int button) {
				}
			});
			// Not cancelable, so the user must pick Yes or No; pressing Back or tapping outside
			// does not dismiss it.
			dialog.setCancelable(false);
			dialog.create().show();
		}
	}

}
