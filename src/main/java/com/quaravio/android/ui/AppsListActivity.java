package com.quaravio.android.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaravio.jellybeans.R;

import java.util.ArrayList;

/**
 * "More games": the maker's games from R.array.more_games ("name|store id"), less the one whose
 * store id ends in the app_name extra. A tap asks for that game's store page.
 */
public class AppsListActivity extends ListActivity {
	/**
	 * Runs parallel to the adapter's names: entry i is the store id of list position i.
	 */
	private final ArrayList<String> storeIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appName = getIntent().getStringExtra("app_name");
		ArrayList<String> names = new ArrayList<String>();
		for (String game : getResources().getStringArray(R.array.more_games)) {
			// split takes a regex, so the bar is escaped; every entry must hold a '|' or parts[1]
			// throws.
			String[] parts = game.split("\\|");
			// The dot keeps a longer name from matching: app_name jellybeans drops a.b.jellybeans
			// but not a.b.minijellybeans. Without the extra, only an id ending in ".null" is
			// dropped.
			if (!parts[1].endsWith("." + appName)) {
				names.add(parts[0]);
				storeIds.add(parts[1]);
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ storeIds.get(position))));
	}
}
