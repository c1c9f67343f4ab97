/*
 * Lists the PDF manuals through PdfManualViewModel, bound to fragment_pdf_list, and reacts to each
 * PDF the view model's subject emits. A PDF with a stored path opens in the viewer. One without a
 * path starts PdfDownloadService under a new DownloadRegistry id, and the list stays marked as
 * loading until the registry reports 1000 or an error. Every subscription sits in one
 * CompositeDisposable that onDestroy clears.
 */
package com.sysalio.driversguide.ui.home.pdf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.model.data.PdfMetadata;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.service.PdfDownloadService;
import com.sysalio.driversguide.databinding.FragmentPdfListBindingImpl;
import com.bmwi.driversguide.china.R;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/**
 * The PDF manuals of the active manual (PdfManualViewModel): a tap opens a downloaded PDF in
 * PdfViewerActivity, or downloads it through PdfDownloadService while the list shows it is
 * loading; the menu deletes the downloaded PDFs.
 */
public class PdfManualActivity extends AppCompatActivity {

    /**
     * Holds the selection subscription plus one subscription for each started download, all
     * disposed together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PdfManualViewModel viewModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, PdfManualActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pdf_manuals);
        FragmentPdfListBindingImpl binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.fragment_pdf_list, null, false);
        viewModel = new PdfManualViewModel(this);
        binding.setViewModel(viewModel);
        setContentView(binding.getRoot());
        // Every PDF the subject emits, such as a tapped row, is routed to open.
        disposables.add(viewModel.getPdfsSubject().subscribe(this::open));
    }

    @Override
    protected void onDestroy() {
        // Disposing drops pending download callbacks, so setLoading and the toast are not reached
        // after this screen is gone.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code, so no menu resource is needed; onOptionsItemSelected matches
        // the same id.
        menu.add(Menu.NONE, R.id.menu_item_delete_pdfs, Menu.NONE, R.string.delete_pdfs);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_delete_pdfs) {
            viewModel.deleteAllPdfs();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void open(PdfMetadata pdf) {
        // A non-null path means the PDF is already on the device. Its document type is passed on
        // as the viewer's title.
        if (pdf.getPath() != null) {
            startActivity(PdfViewerActivity.Companion.createIntent(this, pdf.getPath(),
                    pdf.getDocumentType()));
        } else {
            download(pdf);
        }
    }

    /**
     * The list loads until the service reports the end (1000) or an error.
     */
    private void download(PdfMetadata pdf) {
        DownloadRegistry registry = DriversGuideApplication.getComponent(this).downloadRegistry();
        // The fresh id links this screen's progress stream to the service started at the end of
        // this method.
        UUID downloadId = registry.createDownload();
        viewModel.setLoading(true);
        disposables.add(registry.getProgressObservable(downloadId)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(progress -> progress == 1000)
                .subscribe(progress -> {
                    // Both endings release this id in the registry and end the loading state, so
                    // rows accept taps again.
                    registry.finishUi(downloadId);
                    viewModel.setLoading(false);
                }, e -> {
                    Timber.e(e, "Failed to download PDF");
                    registry.finishUi(downloadId);
                    viewModel.setLoading(false);
                    Toast.makeText(this, R.string.popup_connectionproblem_main_content,
                            Toast.LENGTH_SHORT).show();
                }));
        // The service receives the id, the PDF's manual and the PDF itself.
        startService(PdfDownloadService.createIntent(this, downloadId, pdf.getManual(), pdf));
    }
}
