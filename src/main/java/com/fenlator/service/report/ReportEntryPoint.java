package com.fenlator.service.report;

/**
 * The singleton component's entry point to the app's ReportProcessor, under the name the Hilt bases give it.
 */
public interface ReportEntryPoint extends ReportProvider {}
