/*
 * List screen over getActivityClasses(). EntryAdapter turns the relative names into full class
 * names once, and shows each activity's manifest label. A tap launches that class through
 * ActivityLauncher. The layout set in setContentLayout must contain R.id.recycler.
 */
package com.mivorio.dev706158.app755495;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen listing the activities of getActivityClasses() by their titles. A tap opens one.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set the content layout, so the recycler view exists by the
        // time it is looked up below.
        super.onCreate(savedInstanceState);

        setupActionBar();

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EntryAdapter(getActivityClasses()));
    }

    final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryHolder> {
        /**
         * Full class names; the listed names are relative to the package.
         */
        private final String[] classNames;

        EntryAdapter(final String[] relativeNames) {
            // Example: a relative name Gallery becomes the package name, a dot and Gallery. Full
            // names are built once here, not on every bind.
            classNames = new String[relativeNames.length];
            for (int i = 0; i < relativeNames.length; i++) {
                classNames[i] = getPackageName() + "." + relativeNames[i];
            }
        }

        @Override
        public EntryHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Uses the platform's one-line list row, whose TextView is android.R.id.text1.
            return new EntryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(final EntryHolder holder, final int position) {
            final ComponentName component = new ComponentName(MivorioRecyclerActivity.this, classNames[position]);
            CharSequence title;
            try {
                // The title is the activity's label in the manifest.
                final PackageManager packageManager = getPackageManager();
                // Flags 0 request no extra metadata, only the ActivityInfo that the label comes
                // from.
                title = packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // A class missing from the manifest still gets a row, showing its full class name.
                title = classNames[position];
            }
            holder.title.setText(title);
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView title;

            EntryHolder(final View view) {
                super(view);
                title = (TextView) view.findViewById(android.R.id.text1);
                // The holder itself is the click listener, so each recycled row registers only
                // once.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent();
                // The adapter position is read at click time, so the row opens whichever entry it
                // is currently bound to.
                intent.setClassName(MivorioRecyclerActivity.this, classNames[getAdapterPosition()]);
                ActivityLauncher.launch(MivorioRecyclerActivity.this, intent);
            }
        }
    }
}
