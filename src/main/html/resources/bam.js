/*
 * Behaviour of the article pages that ManualHtmlHandler generates. Needs jQuery (loaded before
 * this file); swipe.js supplies Swipe for the slide shows.
 *
 * Called from the generated HTML:
 *   scrollToId(id)                         anchor list and links inside the page
 *   selectHotspot(graphicId, index, target) hotspot markers (onclick) and legend rows (action)
 *   expandExplanation(link)                the overview link of an explanation
 *   expandNote(link, open)                 a note's head (true) and close button (false)
 * Called by the app (ArticleViewModel, evaluateJavascript after each page load):
 *   setFontSize(size, isTablet)            size 1..4 from the system font scale
 *   disableBookmarks(ids, text)            ids of the page's bookmarked sections, "a|b"
 *
 * Links the app handles: "addbookmark://<id>|<title>" and "deletebookmark://<id>|<title>"
 * (URL-encoded), "video://<asset id>" (animation posters), and "<page>.html#<id>?hotspot=true"
 * for hotspots that link to another section.
 */

/** Scrolls the element with that id to the top of the page. */
function scrollToId(id) {
    var element = document.getElementById(id);
    if (!element) {
        return false;
    }
    $('html, body').stop().animate({ scrollTop: $(element).offset().top }, 300);
    return false;
}

/**
 * Selects hotspot number index (0-based) of the graphic with the id graphicId ("hotSpotN"): its
 * marker, its legend row and its tooltip. Tapping the hotspot that is already showing its tooltip
 * follows its target, a page ("page.html" or "page.html#id"), when it has one.
 */
function selectHotspot(graphicId, index, target) {
    var module = $(document.getElementById(graphicId));
    if (!module.length) {
        return false;
    }
    var items = module.find('.mapItem');
    var rows = module.find('.imageSearch-legend li');
    var item = items.eq(index);
    var tooltip = item.find('.listitem');
    var active = tooltip.length && !tooltip.hasClass('hidden');

    if (active && target) {
        window.location.href = target + '?hotspot=true';
        return false;
    }

    items.removeClass('active').find('.listitem').addClass('hidden');
    items.find('.imageSearch-stepNumberRound').removeClass('stepNumberRoundSelected');
    rows.removeClass('selected');

    item.addClass('active');
    tooltip.removeClass('hidden');
    item.find('.imageSearch-stepNumberRound').addClass('stepNumberRoundSelected');
    rows.eq(index).addClass('selected');
    return false;
}

/** Shows or hides the background text of the explanation whose overview link was tapped. */
function expandExplanation(link) {
    var overview = $(link);
    var box = overview.closest('.explanation-box-inner');
    var background = box.find('.explanation-background-shadow').first();
    if (!background.length) {
        return false;
    }
    var open = !background.is(':visible');
    overview.toggleClass('expanded', open);
    if (open) {
        background.slideDown(200);
    } else {
        background.slideUp(200);
    }
    return false;
}

/** Opens (open = true) or closes the note that holds link. */
function expandNote(link, open) {
    var note = $(link).closest('.note');
    var body = note.children('.note-body');
    note.toggleClass('note-open', !!open);
    if (open) {
        note.children('.note-head').hide();
        body.slideDown(200);
    } else {
        body.slideUp(200, function () {
            note.children('.note-head').show();
        });
    }
    return false;
}

/**
 * Sets the text size: size 1 (normal) to 4 (largest). Tablets start from a larger base size.
 */
function setFontSize(size, isTablet) {
    var phoneSizes = [13, 15, 17, 19];
    var tabletSizes = [15, 17, 19, 21];
    var sizes = (isTablet === true || isTablet === 'true') ? tabletSizes : phoneSizes;
    var i = Math.max(1, Math.min(4, parseInt(size, 10) || 1)) - 1;
    var content = document.getElementById('content');
    if (content) {
        content.style.fontSize = sizes[i] + 'px';
    }
}

/**
 * Marks the bookmarks of the sections whose ids are in ids ("a|b") as set; all others as not
 * set. text is the message shown when a bookmark is set.
 */
function disableBookmarks(ids, text) {
    var set = {};
    $.each(String(ids || '').split('|'), function (i, id) {
        if (id) {
            set[id] = true;
        }
    });
    $('.bookmark').each(function () {
        var bookmark = $(this);
        bookmark.toggleClass('bookmarkSet', set.hasOwnProperty(bookmarkId(bookmark)));
    });
    if (text) {
        $('.bookmarkInfoBox [id="text"]').text(text);
    }
}

/** The id of the section heading (h2) in front of a bookmark. */
function bookmarkId(bookmark) {
    return bookmark.prevAll('h2').first().attr('id') || '';
}

/** Adds or removes the bookmark: the app handles the link and stores the change. */
function toggleBookmark(bookmark) {
    var heading = bookmark.prevAll('h2').first();
    var id = heading.attr('id');
    if (!id) {
        return;
    }
    var title = $.trim(heading.text());
    var wasSet = bookmark.hasClass('bookmarkSet');
    var scheme = wasSet ? 'deletebookmark' : 'addbookmark';
    bookmark.toggleClass('bookmarkSet', !wasSet);
    if (!wasSet) {
        var info = bookmark.next('.bookmarkInfoBox');
        info.removeClass('bookmarkInfoBoxHidden');
        setTimeout(function () {
            info.addClass('bookmarkInfoBoxHidden');
        }, 2000);
    }
    window.location.href = scheme + '://' + encodeURIComponent(id + '|' + title);
}

$(document).on('click', '.bookmark', function () {
    toggleBookmark($(this));
});

// Legend rows carry their selectHotspot call in the "action" attribute.
$(document).on('click', '.imageSearch-legend li[action]', function () {
    var call = /^\s*selectHotspot\(\s*'([^']*)'\s*,\s*(\d+)\s*,\s*'([^']*)'\s*\);?\s*$/.exec(
        this.getAttribute('action') || '');
    if (call) {
        selectHotspot(unescapeJs(call[1]), parseInt(call[2], 10), unescapeJs(call[3]));
    }
});

/** Undoes ManualHtmlHandler.escapeJs, which writes other characters as \uXXXX. */
function unescapeJs(value) {
    return value.replace(/\\u([0-9a-fA-F]{4})/g, function (match, hex) {
        return String.fromCharCode(parseInt(hex, 16));
    });
}

// Back to the top (the button is shown by bam-tablet.css only).
$(document).on('click', '.navigationGoUp', function () {
    $('html, body').stop().animate({ scrollTop: 0 }, 300);
});

$(window).on('scroll', function () {
    $('.navigationGoUp').toggleClass('visible', $(window).scrollTop() > $(window).height() / 2);
});
