package com.fenlator.mvp.presenter

import app.list.BaseMvpView
import app.list.BaseRepository
import com.fenlator.base.BasePresenter

/** The notice sheet's presenter: it ties itself to the sheet's lifecycle; the sheet makes no requests. */
class NoticePresenter : BasePresenter<BaseRepository, BaseMvpView>()
