package com.fenlator;

import com.fenlator.mvc.account.service.ProfileProvider;

// Marker classes added by Hilt
public abstract class BaseService implements AppInjector, ProfileProvider, com.fenlator.service.PlayerService.PlayerProvider,
        com.fenlator.service.report.ReportEntryPoint, D8.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, I8.a_2 {}
