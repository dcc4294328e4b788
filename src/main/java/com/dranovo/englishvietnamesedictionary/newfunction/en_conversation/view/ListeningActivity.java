/*
 * Hosts the listening screen: it reads a category id and a serialized Category from the launching
 * intent and pushes both into a ListeningViewModel scoped to this activity. After the layout is
 * set, it finds the NavController for the fragment container and shows a loading dialog. The
 * dialog is dismissed the first time the view model's lessons LiveData delivers a non-null value.
 * Up navigation is handed to that NavController.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.Openable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.dranovo.englishvietnamesedictionary.R;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.model.category.Category;
import com.dranovo.englishvietnamesedictionary.newfunction.en_conversation.viewmodel.ListeningViewModel;

import java.util.List;

public class ListeningActivity extends AppCompatActivity {
    /**
     * Extra key for the category id; CategoryListFragment uses the same constant when it starts
     * this activity.
     */
    public static String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    private Fragment fragment;
    NavController navController;
    ListeningViewModel viewModel;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // When the theme has no action bar, getSupportActionBar returns null, and the
            // NullPointerException is swallowed so the screen still opens.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        Intent intent = getIntent();
        // Stays 0 when there is no intent or the intent has no id extra.
        int categoryId = 0;

        if (intent != null) {
            categoryId = intent.getIntExtra(KEY_CATEGORY_ID, 0);
        }

        // Scoped to this activity, so fragments that ask their activity for ListeningViewModel get
        // this same instance.
        viewModel = ViewModelProviders.of(this).get(ListeningViewModel.class);
        viewModel.refresh();
        viewModel.selectedCategoryId.setValue(categoryId);
        Category category = (Category) intent.getSerializableExtra("Category");
        // Read under the "Category" key, which matches the key CategoryListFragment writes.
        viewModel.selectedCategory.setValue(category);

        setContentView(R.layout.activity_listening);
        fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Has to come after setContentView, because the lookup searches the inflated layout for
        // the container view.
        navController = Navigation.findNavController(this, R.id.fragment);
        showLoadingDialog();
        // If lessons already holds a list, the observer receives it once the activity starts and
        // closes the dialog straight away.
        observeViewModel();
    }

    private void observeViewModel() {
        viewModel.lessons.observe(this, lessonList -> {
            if (lessonList == null)
                return;

            if (lessonList instanceof List) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Passing a null Openable means no drawer is involved; the result tells whether a
        // back-stack entry was popped.
        return NavigationUI.navigateUp(navController, (Openable) null);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog goes with the activity; a recreated one shows its own.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    private void showLoadingDialog() {
        // Taps outside the dialog do not close it, but the back key still can, since cancelable is
        // left at its default.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setIcon(R.mipmap.ic_launcher_ddict_round);
        progressDialog.setMessage("Loading data");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
