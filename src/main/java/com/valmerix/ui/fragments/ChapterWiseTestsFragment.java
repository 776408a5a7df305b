/*
 * Shows a course's contents. On view creation, and again on each refresh tap, it wraps the current
 * courseDetailsObject in a new LiveData and observes it with a ChapterWiseTestsObserver. That
 * observer is built from the courseId and course arguments and the refresh flag.
 * CourseDetailsCallback stores a successful reply in courseDetailsObject and writes the text
 * through showContentList.
 */
package com.valmerix.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.util.UserCacheManager;

public class ChapterWiseTestsFragment extends Fragment {
    public UserCacheManager prefManager;
    public CourseDetailsObject courseDetailsObject;

    public ChapterWiseTestsFragment() {
        super(R.layout.fragment_chapter_wise_tests);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        prefManager = UserCacheManager.getInstance(requireContext());
        // Wired before the first load, so a tap passes true where the first load passes false.
        view.findViewById(R.id.refresh).setOnClickListener(v -> load(true));
        load(false);
    }

    private void load(boolean isRefresh) {
        Bundle arguments = requireArguments();
        // Each load gets a new LiveData holding the value at that moment, which is null before the
        // first good reply. It is delivered once the view lifecycle is at least started.
        new MutableLiveData<>(courseDetailsObject).observe(getViewLifecycleOwner(), new ChapterWiseTestsObserver(
                this, arguments.getString("courseId"), (Course) arguments.getSerializable("course"), isRefresh));
    }

    /**
     * Package-private so CourseDetailsCallback, in the same package, can set the text; requireView
     * throws if the view is already gone.
     */
    void showContentList(String text) {
        ((TextView) requireView().findViewById(R.id.content_list)).setText(text);
    }
}
