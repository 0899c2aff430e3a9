/*
 * Lists notes stored in the local SQLite database "notes.db" and launches editor activities to add
 * or edit them. onAttach() registers two result launchers whose NoteResultCallback writes the
 * changes back to the database. onCreateView() creates dbHelper, loads the notes and binds an
 * ItemListAdapter whose item clicks go to IndexedClickListener(11, this); the add button goes to
 * ButtonClickListener(4, this). Every onResume() reloads the list from the database, and
 * updateEmptyView() toggles the empty hint.
 */
package app.ui;

import app.callbacks.IndexedClickListener;
import app.fileimport.NoteDatabaseHelper;
import app.handlers.ButtonClickListener;
import app.handlers.SpacingItemDecoration;
import app.ui.list.ItemListAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.R;

import java.util.ArrayList;

/**
 * 笔记Fragment
 * @className     NotesFragment
 */
public class NotesFragment extends Fragment {

    public RecyclerView recyclerView;

    /**
     * Created in onCreateView(); used by reloadNotes() and by NoteResultCallback for each insert,
     * update and delete.
     */
    public NoteDatabaseHelper dbHelper;
    /**
     * This is the same list instance the adapter holds, assigned in onCreateView(). Refreshes therefore clear
     * and refill it rather than replace it.
     */
    public ArrayList notes;
    public ItemListAdapter adapter;

    /**
     * Registration has to happen before the fragment reaches STARTED, which onAttach() guarantees.
     */
    public ActivityResultLauncher<Intent> addLauncher;
    public ActivityResultLauncher<Intent> editLauncher;


    // 加载数据并刷新
    public final void reloadNotes() {
        // Requires onCreateView() to have run, since notes, dbHelper and adapter are all set
        // there.
        notes.clear();
        notes.addAll(dbHelper.getNotes());
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }


    // 根据数据是否为空，控制空视图的显示
    public final void updateEmptyView() {
        // The hint is found through getView(), so this does nothing while no view exists.
        if (this.getView() == null) return;
        View emptyView = this.getView().findViewById(R.id.tv_empty_hint);
        if (this.notes.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else{
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Both launchers are registered in onAttach(), before the view is created: kind 0 for add, kind 1
        // for edit.
        this.addLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new NoteResultCallback(this,0)
        );
        this.editLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new NoteResultCallback(this, 1)
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notes, container, false);
        // 初始化
        recyclerView = root.findViewById(R.id.rv_notes_list);
        // Database name "notes.db", no cursor factory, schema version 1.
        dbHelper = new NoteDatabaseHelper(this.requireContext(), "notes.db", null, 1);
        notes = dbHelper.getNotes();
        // 列表
        adapter = new ItemListAdapter();
        adapter.context = this.requireContext();
        adapter.items = notes;
        adapter.itemClickListener = new IndexedClickListener(11, this);
        recyclerView.addItemDecoration(new SpacingItemDecoration(requireContext()));
        // 确保已附加
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // 新增按钮
        View addBtn = root.findViewById(R.id.fab_notes_add);
        addBtn.setOnClickListener(new ButtonClickListener(4, this));
        return root;
    }

    @Override
    public final void onResume() {
        // Reloading on every resume picks up database changes from anywhere, on top of the
        // refreshes the launcher callbacks already do.
        super.onResume();
        // 刷新
        reloadNotes();
    }
}  // class NotesFragment
