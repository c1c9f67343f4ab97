/*
 * Shows the active manual's FAQ in one of two modes, chosen by the launching intent. Without a
 * question extra, it lists the manual's sub-entries and loads them from ManualRepository off the
 * main thread. A tap starts this same activity again, carrying the question's title and a file URL
 * to its article in the manual's HTML folder. With a question extra, it shows that title and loads
 * the URL in a WebView, and no repository load happens. The list subscription is kept in a field
 * so onDestroy can dispose it.
 */
package com.sysalio.driversguide.ui.home.imprint.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualEntry;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.FileUtils;
import com.bmwi.driversguide.china.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The questions of the active manual's FAQ section (its list with target "3"); a question opens
 * this screen again on its page: the question and the manual's article that answers it.
 */
public class FAQActivity extends AppCompatActivity {

    private static final String FAQ_LINK_TARGET = "3";
    private static final String EXTRA_QUESTION = "question";
    private static final String EXTRA_ANSWER_URL = "answer";

    @Inject
    public ManualRepository manualRepository;

    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills manualRepository, which the list mode reads below.
        DriversGuideApplication.getComponent(this).inject(this);
        setTitle(R.string.main_info_faq_link_caption);
        String question = getIntent().getStringExtra(EXTRA_QUESTION);
        // A non-null question means detail mode. The early return skips the list setup and its
        // subscription, so subscription stays null here.
        if (question != null) {
            setContentView(R.layout.fragment_faq_detail);
            ((TextView) findViewById(R.id.title)).setText(question);
            ((WebView) findViewById(R.id.content)).loadUrl(getIntent().getStringExtra(EXTRA_ANSWER_URL));
            return;
        }
        setContentView(R.layout.fragment_faq);
        // The list is taken as the first child of the content frame, which is the root view of
        // fragment_faq; the cast expects that root to be a RecyclerView.
        RecyclerView list = (RecyclerView) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The active manual is read on an io thread, and the adapter is built and set on the main
        // thread, where views may be touched.
        subscription = manualRepository.getActiveManual()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(manual -> list.setAdapter(new EntryAdapter(manual)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null in detail mode, where no load was started.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * One row per question; a tap opens its page.
     */
    private class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<ManualEntry> entries = new ArrayList<>();
        private final File htmlFolder;

        /**
         * Only the entries whose parent link target equals FAQ_LINK_TARGET are kept, in the
         * manual's order. The HTML folder is resolved once from the manual's VIN and reused for
         * every answer URL.
         */
        EntryAdapter(Manual manual) {
            htmlFolder = FileUtils.getHtmlFolder(FileUtils.getVinFolder(FAQActivity.this, manual.getVin()));
            for (ManualEntry entry : manual.getSubEntries()) {
                if (FAQ_LINK_TARGET.equals(entry.getParentLink().getTarget())) {
                    entries.add(entry);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_faq_entry, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ManualEntry entry = entries.get(position);
            ((TextView) holder.itemView).setText(entry.getTitle());
            holder.itemView.setOnClickListener(view -> startActivity(
                    new Intent(FAQActivity.this, FAQActivity.class)
                            .putExtra(EXTRA_QUESTION, entry.getTitle())
                            .putExtra(EXTRA_ANSWER_URL, "file://" + htmlFolder.getAbsolutePath()
                                    + "/" + entry.getArticleId())));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
