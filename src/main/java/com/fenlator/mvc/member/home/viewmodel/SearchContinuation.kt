package com.fenlator.mvc.member.home.viewmodel
