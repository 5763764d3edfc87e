package com.cyvito.photolab.collagestory.adapter.listeners;

/**
 * Many type click listeners
 * for RecyclerView Adapter
 * */
public interface BaseAdapterListener {

}
