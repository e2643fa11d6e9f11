// Stand-in for the Places SDK 2.x autocomplete screen: the user types a place and confirms it (button
// or keyboard action); the result intent carries the typed name for Autocomplete.getPlaceFromIntent.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {
    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setSingleLine(true);
        query.setHint("REGIONS".equals(getIntent().getStringExtra(Autocomplete.EXTRA_TYPE_FILTER))
                ? "Search for a city or region" : "Search for a place");
        query.setImeOptions(EditorInfo.IME_ACTION_DONE);
        query.setOnEditorActionListener((view, actionId, event) -> pick());
        Button choose = new Button(this);
        choose.setText("Choose");
        choose.setOnClickListener(view -> pick());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(choose);
        setContentView(layout);
    }

    /** Returns the typed place; nothing typed finds no place. */
    private boolean pick() {
        String name = query.getText().toString().trim();
        if (name.isEmpty()) {
            return false;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(Autocomplete.EXTRA_FIELDS, getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS));
        result.putExtra(Autocomplete.EXTRA_PLACE_NAME, name);
        setResult(RESULT_OK, result);
        finish();
        return true;
    }
}
