package io.dcloud.feature.ad.dcloud;

import android.view.ViewGroup;

import io.dcloud.feature.ad.IADBaseModule;

/** Stand-in for the host runtime's splash handler. */
public abstract class ADBaseHandler { public abstract void load(ViewGroup container, String adpid, IADBaseModule.AdListener listener); }
