package com.talnenix.latestnews.widgets
