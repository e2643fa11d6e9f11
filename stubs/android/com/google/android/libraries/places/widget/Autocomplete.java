// Stand-in for the Places SDK 2.x Autocomplete (com.google.android.libraries.places.widget): the
// intent for the stand-in place search (AutocompleteActivity) and the Place it returns.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_FIELDS = "places.fields";
    static final String EXTRA_TYPE_FILTER = "places.type_filter";
    static final String EXTRA_PLACE_NAME = "places.place_name";

    private Autocomplete() {
    }

    /** The place the user typed: only the name is known, and only when NAME was asked for. */
    public static Place getPlaceFromIntent(Intent intent) {
        ArrayList<String> fields = intent.getStringArrayListExtra(EXTRA_FIELDS);
        boolean nameAsked = fields != null && fields.contains(Place.Field.NAME.name());
        // The id and the location are always null, even when ID or LAT_LNG was asked for, unlike
        // the Places SDK, which fills each requested field from the service.
        return new Place(null, nameAsked ? intent.getStringExtra(EXTRA_PLACE_NAME) : null, null);
    }

    public static final class IntentBuilder {
        private final ArrayList<String> fields = new ArrayList<>();
        private TypeFilter typeFilter;

        /**
         * The mode is ignored because this stub has only one search screen.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            for (Place.Field field : fields) {
                this.fields.add(field.name());
            }
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putStringArrayListExtra(EXTRA_FIELDS, fields);
            if (typeFilter != null) {
                intent.putExtra(EXTRA_TYPE_FILTER, typeFilter.name());
            }
            return intent;
        }
    }
}
