/*
 * Lists message threads on the delete page and marks the ones in the activity's selectedItems with
 * a check icon. Threads are fetched once from the api in the constructor. loadSubjects sends the
 * author picture urls to the image service with changeListener, whose results post refreshTask to
 * redraw the list. Each row loads its avatar through DisplayUtils with the same serviceBinding and
 * keeps its views in a MessageThreadViewHolder.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;

import java.util.ArrayList;

public final class MessageThreadAdapter extends BaseAdapter {
	/**
	 * Never null after construction, because a null api result becomes an empty array, which gives
	 * a count of 0.
	 */
	private MessageThread[] threads;

	private LayoutInflater inflater;

	final DeleteMessageThreadPageActivity activity;

	/**
	 * The avatar url buffer for loadSubjects. It is cleared at the start of each call, so repeated
	 * calls do not pile up urls.
	 */
	private ArrayList subjects = new ArrayList();

	Runnable refreshTask = new MessageThreadAdapterRefreshTask(this);

	private IImageServiceCallback changeListener = new MessageThreadAdapterChangeListener(
			this);

	public MessageThreadAdapter(DeleteMessageThreadPageActivity activity,
			Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		
		MessageThread[] items = activity.api.getMessageThreads(0);
		
		if (items == null) {
			this.threads = new MessageThread[] {};
		} else {
			this.threads = items;
		}
	}

	public final void loadSubjects() {
		this.subjects.clear();
		// Without a service binding nothing is requested, and subjects stays empty.
		if (this.activity.serviceBinding != null) {
			int threadCount = this.threads.length;
			for (int i = 0; i < threadCount; i++) {
				MessageThread thread = this.threads[i];
				String authorUrl = thread.getSnippetAuthorPic();
				// Threads without an author picture are skipped, and duplicate urls are kept. For
				// example, 5 threads with 2 null pictures send 3 urls.
				if (authorUrl != null) {
					this.subjects.add(authorUrl);
				}
			}
			// The service is called only when at least one url was found.
			if (this.subjects.size() > 0) {
				try {
					// The call passes a fixed tag, the binding's url, the url array, the value 3
					// and changeListener. A RemoteException is only printed.
					this.activity.serviceBinding.payload.uploadPhotoWithTags(
							"MessageThreadAdapter",
							this.activity.serviceBinding.url,
							(String[]) this.subjects
									.toArray(new String[this.subjects
											.size()]), 3, this.changeListener);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final int getCount() {
		return this.threads.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.threads[position];
	}

	@Override
	public final long getItemId(int position) {
		// Row ids come from the thread's own id, not its position.
		return this.threads[position].getId();
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		MessageThread thread = this.threads[position];
		MessageThreadViewHolder holder;
		// A new row looks up its views once and stores them in a holder set as the tag of both the
		// row and its avatar view. A recycled row reads its holder back from the tag.
		if (view == null) {
			view = this.inflater.inflate(R.layout.delete_message_thread_list_item, null);
			holder = new MessageThreadViewHolder(this.activity);
			holder.avatarView = (ImageView) view.findViewById(R.id.delete_message_thread_list_item_author_icon);
			holder.typeIcon = (ImageView) view.findViewById(R.id.delete_message_thread_list_item_service_type_icon);
			holder.unreadIcon = (ImageView) view.findViewById(R.id.delete_message_thread_list_item_unread_icon);
			holder.selectedIcon = (ImageView) view.findViewById(R.id.delete_message_thread_list_item_checkbox_icon);
			holder.titleView = (TextView) view.findViewById(R.id.delete_message_thread_list_item_author);
			holder.subtitleView = (TextView) view.findViewById(R.id.delete_message_thread_list_item_message);
			holder.avatarView.setTag(holder);
			view.setTag(holder);
		} else {
			holder = (MessageThreadViewHolder) view.getTag();
		}
		// holder.thread is rebound on every call, so a recycled row always refers to the thread it
		// now shows.
		holder.thread = thread;
		holder.titleView.setText(thread.getSnippetAuthorName());
		holder.typeIcon.setImageResource(DisplayUtils.getTypeIconRes(thread
				.getServiceType()));
		if (thread.isRead()) {
			holder.unreadIcon.setVisibility(View.GONE);
		} else {
			holder.unreadIcon.setVisibility(View.VISIBLE);
		}
		// The check mark is looked up in selectedItems each time, so it follows the set after any
		// notifyDataSetChanged, such as after select-all.
		if (this.activity.selectedItems.contains(holder.thread)) {
			holder.selectedIcon.setImageResource(R.drawable.checkicon);
		} else {
			holder.selectedIcon.setImageResource(0);
		}
		String subject = thread.getSubject();
		// A null or empty subject falls back to the snippet.
		if (subject != null && subject.length() != 0) {
			holder.subtitleView.setText(subject);
		} else {
			holder.subtitleView.setText(thread.getSnippet());
		}
		// Each bind reloads the avatar from the current thread's author picture through
		// serviceBinding.
		DisplayUtils.loadImageWithFallback(this.activity.serviceBinding,
				thread.getSnippetAuthorPic(), 0, holder.avatarView);
		return view;
	}
}
