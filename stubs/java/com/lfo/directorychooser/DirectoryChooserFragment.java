// Small working replacement for the directory-chooser library, which is not served: a dialog that starts at
// the configured folder, lists its folders, goes into one on a tap and hands the current folder to its target fragment.
package com.lfo.directorychooser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectoryChooserFragment extends DialogFragment {
    private static final String CONFIG = "config";

    private File current;
    private final List<String> folders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public static DirectoryChooserFragment newInstance(DirectoryChooserConfig config) {
        DirectoryChooserFragment fragment = new DirectoryChooserFragment();
        Bundle args = new Bundle();
        args.putSerializable(CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DirectoryChooserConfig config = (DirectoryChooserConfig) getArguments().getSerializable(CONFIG);
        current = new File(config.initialDirectory);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, folders);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(new File(current, folders.get(position)));
            }
        });
        dialog = new AlertDialog.Builder(getActivity())
                .setView(list)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener().onSelectDirectory(current.getAbsolutePath());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener().onCancelChooser();
                    }
                })
                .create();
        open(current);
        return dialog;
    }

    private void open(File folder) {
        current = folder;
        folders.clear();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child.getName());
                }
            }
        }
        Collections.sort(folders, String.CASE_INSENSITIVE_ORDER);
        adapter.notifyDataSetChanged();
        dialog.setTitle(folder.getAbsolutePath());
    }

    private OnFragmentInteractionListener listener() {
        return (OnFragmentInteractionListener) getTargetFragment();
    }

    public interface OnFragmentInteractionListener {
        void onSelectDirectory(@NonNull String path);

        void onCancelChooser();
    }
}
