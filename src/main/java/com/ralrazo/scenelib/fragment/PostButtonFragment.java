package com.ralrazo.scenelib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.scenelib.R;

/** The Scene tab's camera button; shown again (showButton) once a sign-in for posting came back. */
public class PostButtonFragment extends BasePostFragment {
	private View postButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scene_fragment_post_button, container, false);
		postButton = view.findViewById(R.id.scene_post_button);
		postButton.setOnClickListener(this);
		return view;
	}

	public void showButton() {
		postButton.setVisibility(View.VISIBLE);
	}
}
