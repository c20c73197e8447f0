/*
 * Checks EditText contents before a form is used. Every check trims outer blanks first, so "   "
 * fails hasText and " Ann " passes isValid.
 */
package com.renmetra.trainingvideo.common;

import android.util.Patterns;
import android.widget.EditText;

public class Validate {

	/** True when the field holds more than blanks. */
	public static boolean hasText(EditText editText) {
		return editText.getText().toString().trim().length() > 0;
	}

	/** True when the field holds an e-mail address. */
	public static boolean checkEmail(EditText editText) {
		return Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches();
	}

	/** True when the field holds a name: letters, in one or more words. */
	public static boolean isValid(EditText editText) {
		// Only ASCII letters with single spaces between words: "Mary Ann" matches, while "Mary
		// Ann" with two spaces or "O'Brien" does not.
		return editText.getText().toString().trim().matches("[A-Za-z]+( [A-Za-z]+)*");
	}
}
