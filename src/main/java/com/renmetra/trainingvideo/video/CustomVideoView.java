/*
 * Overrides VideoView's start, pause and stopPlayback so the listener is told of each right after
 * the base call has run. With no listener set, these behave as plain VideoView.
 */
package com.renmetra.trainingvideo.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that tells its PlayPauseListener when playback starts, pauses and stops. */
public class CustomVideoView extends VideoView {

	private PlayPauseListener listener;

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * One listener at a time: a new one replaces the old, and null turns the notices off.
	 */
	public void setPlayPauseListener(PlayPauseListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		super.start();
		if (listener != null) {
			listener.onPlay();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (listener != null) {
			listener.onPause();
		}
	}

	@Override
	public void stopPlayback() {
		super.stopPlayback();
		if (listener != null) {
			listener.onStop();
		}
	}
}
