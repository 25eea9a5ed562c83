package io.dcloud.common.DHInterface;

/** Stand-in for the host runtime's app handle. */
public interface IApp {
}
