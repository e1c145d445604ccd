package com.fenlator;

import com.fenlator.mvc.account.service.ProfileProvider;

// Marker classes added by Hilt
public abstract class BaseService implements AppInjector, ProfileProvider, com.fenlator.service.PlayerService.PlayerProvider,
        com.fenlator.service.report.ReportEntryPoint, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {}
