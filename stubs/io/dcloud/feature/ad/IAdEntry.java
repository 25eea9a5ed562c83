package io.dcloud.feature.ad;

/** Stand-in for the host runtime's ad entry. */
public interface IAdEntry { int get__id(); }
