package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.LargeNativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a dynamic page (app_page_get): each section of the page is the BaseSection of
 * its layout, and each view type (the layout id a section gives a row) is made by the factory or
 * holder registered for it here. The sections bind their rows themselves (BaseSection
 * .bindViewHolder), so the factories only create them.
 */
public final class DynamicPageAdapter extends RowFactoryAdapter {
    @NonNull
    private final SectionBindListener bindListener;
    @NonNull
    private final Fragment fragment;
    @NonNull
    private List<HomeSection> page = new ArrayList<>();
    /** Whether the page shown was read from the cache. */
    private boolean fromCache;
    /** Maps the page's items to the cards' contents; set before the page is bound. */
    @Nullable
    ContentItemMapper mapper;
    /**
     * The native ad sections' items carry the ad the home page's networks answered, and the page is
     * shown again with it (the coordinator holds this listener weakly).
     */
    private final AdCloseListener adListener = new AdCloseListener() {
        @Override
        public void onClosed() {
            for (HomeSection section : page) {
                if (section.layout == HomeSectionLayout.NATIVE_ADS && section.items != null) {
                    for (DynamicPageItem item : section.items) {
                        item.extra = AdManager.getInstance().nativeAdManager.lastResponse;
                    }
                }
            }
            showPage();
        }
    };
    /** The ad settings arrived: the native ad sections ask for their ad. */
    private final ControlListener adStateListener = new ControlListener() {
        @Override
        public void onAdStateChanged() {
        }

        @Override
        public void onDisplayAdsEnabled() {
            requestNativeAds();
        }
    };

    public DynamicPageAdapter(@NonNull Fragment fragment, @NonNull ItemActions actions, @NonNull ItemsProvider provider,
                              @NonNull EmptyStateModel links, @NonNull ItemCallbacks callbacks) {
        super(createFactories(fragment, actions, provider, links), callbacks);
        this.fragment = fragment;
        AdManager.getInstance().registerListener(adStateListener);
        this.bindListener = new SectionBindListener() {
            @Override
            public void onSectionBound(@NonNull HomeSection section) {
            }
        };
    }

    /**
     * The section of each layout. GRID and the grid previews are LayoutSection (it reads them),
     * HORIZONTAL_GRID is EmptySection (its one row is the horizontal list, HorizontalListHolder),
     * LARGE_CARD is AlbumGridSection (the only one with the APP and EXTERNAL_LINK cards, which only
     * LARGE_CARD allows), MATCH_LIST is MatchSection; LIST, DEEPLINK_LIST, HIGHLIGHT and
     * MIX_HIGHLIGHT are the line cards (ArtistSection), the image tiles (ImageSection), the large
     * cards (LargeGridSection) and the highlighted grid (GridSection). Native ads have their own
     * section (NativeAdSection), shown once the ad networks answered an ad, which is asked for
     * here; a section of no known layout is not shown. A page read from the cache without
     * sections stays loading (the network answer is still to come). The masthead (hasHeader) is
     * laid out above the list, so it adds no row.
     */
    public final void bindItems(@NonNull List<HomeSection> page, boolean fromCache, boolean hasHeader) {
        AdManager.getInstance().nativeAdManager.observers.removeAll(this.page);
        this.page = page;
        this.fromCache = fromCache;
        showPage();
        requestNativeAds();
    }

    private void requestNativeAds() {
        final AdCoordinator nativeAds = AdManager.getInstance().nativeAdManager;
        for (HomeSection section : page) {
            if (section.layout == HomeSectionLayout.NATIVE_ADS) {
                nativeAds.observers.add(section);
                nativeAds.adCache.put(System.identityHashCode(this), new WeakReference<>(adListener));
                nativeAds.requestAds(fragment.getActivity());
                return;
            }
        }
    }

    private void showPage() {
        final List<SectionBase> sections = new ArrayList<>();
        for (HomeSection section : page) {
            if (section.layout == null || section.items == null) {
                continue;
            }
            switch (section.layout) {
                case GRID:
                case GRID_PREVIEW_ONE:
                case GRID_PREVIEW_TWO:
                    sections.add(new LayoutSection(bindListener, section, mapper));
                    break;
                case HORIZONTAL_GRID:
                    sections.add(new EmptySection(bindListener, section, mapper));
                    break;
                case LARGE_CARD:
                    sections.add(new AlbumGridSection(bindListener, section, mapper));
                    break;
                case LIST:
                    sections.add(new ArtistSection(bindListener, section, mapper));
                    break;
                case DEEPLINK_LIST:
                    sections.add(new ImageSection(bindListener, section, mapper));
                    break;
                case HIGHLIGHT:
                    sections.add(new LargeGridSection(bindListener, section, mapper));
                    break;
                case MIX_HIGHLIGHT:
                    sections.add(new GridSection(bindListener, section, mapper));
                    break;
                case MATCH_LIST:
                    sections.add(new MatchSection(bindListener, section, mapper));
                    break;
                case NATIVE_ADS:
                    if (!section.items.isEmpty() && section.items.get(0).extra != null) {
                        sections.add(new NativeAdSection(bindListener, section, mapper));
                    }
                    break;
                default:
                    break;
            }
        }
        setSections(sections);
        markLoaded();
        setMode(!sections.isEmpty() ? 1 : (fromCache ? 4 : 16));
    }

    /**
     * The row makers by view type. The first commit does not say which holder serves which card
     * layout; the choice follows their names: the grid's cards are ListItemFactory's (the text card
     * for channels and pages, the video card, the diaporama card), the large cards its large
     * diaporama, the line cards DynamicListItemFactory's rows, the image tiles ImageTitleViewHolder,
     * the large highlight PlayButtonItemFactory's cover with a play button (FlowCardHolder, the
     * "tablet flow card", for its wide form), the highlighted grid TransformedCoverHolder's cover
     * mosaic, the match cards DynamicPageMatchFactory's.
     */
    @NonNull
    private static SparseArray<LyricsViewHolderFactoryBase> createFactories(@NonNull final Fragment fragment, @NonNull final ItemActions actions,
                                                                           @NonNull final ItemsProvider provider, @NonNull final EmptyStateModel links) {
        final SparseArray<LyricsViewHolderFactoryBase> factories = new SparseArray<>();
        // Section titles; a title's link opens as a page link.
        final ItemActionListener<Object> titleLinks = new ItemActionListener<Object>() {
            @Override
            public void onItemAction(int labelRes, Object item, @NonNull View view, int action) {
            }

            @Override
            public boolean onItemLongClicked(int labelRes, Object item, @NonNull View view) {
                return false;
            }

            @Override
            public void onLinkClicked(@NonNull String url) {
                links.openUrl(url);
            }
        };
        for (final int title : new int[]{R.layout.boloro_menu6, R.layout.comp_title_with_always_border, R.layout.swiss_clock}) {
            factories.put(title, new HolderFactory() {
                @NonNull
                @Override
                public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                    return SectionTitleViewHolder.create(inflater, parent, title, titleLinks);
                }
            });
        }
        // The "see all" footer of a section.
        factories.put(R.layout.com_facebook_login_button, new LinkTextItemFactory(links));
        // A horizontal grid: its one row is the horizontal list of the section's cards.
        factories.put(R.layout.headphones_illustration_view, new HolderFactory() {
            @NonNull
            @Override
            public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new HorizontalListHolder(fragment, inflater.inflate(R.layout.headphones_illustration_view, parent, false), actions, provider, false, true);
            }
        });
        // Rows with nothing to show (headers and footers without text, the rest of a horizontal grid).
        for (int empty : new int[]{R.layout.no_lyrics_viewholder, R.layout.header_layout2, 2131755222, R.layout.footer_layout2, R.layout.comp_loading}) {
            factories.put(empty, new HolderFactory() {
                @NonNull
                @Override
                public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                    return new EmptyViewHolder(new View(parent.getContext()));
                }
            });
        }
        // Grid cards (LayoutSection).
        factories.put(R.layout.comp_item_channel, new ListItemFactory(2131755019, fragment, actions, provider));
        factories.put(R.layout.comp_item_page_card, new ListItemFactory(2131755019, fragment, actions, provider));
        factories.put(R.layout.comp_item_video_card_line, new ListItemFactory(2131755029, fragment, actions, provider));
        factories.put(R.layout.comp_item_artist_card_bordered, new ListItemFactory(2131755025, fragment, actions, provider));
        factories.put(R.layout.comp_item_user_card_bordered, new ListItemFactory(2131755025, fragment, actions, provider));
        for (int card : new int[]{R.layout.comp_item_album_card, R.layout.comp_item_playlist_card, R.layout.comp_item_radio_card,
                R.layout.comp_item_podcast_card, R.layout.comp_item_livestreaming}) {
            factories.put(card, new ListItemFactory(2131755020, fragment, actions, provider));
        }
        // Large cards (AlbumGridSection).
        for (int card : new int[]{R.layout.card_layout, R.layout.card_radio, R.layout.card_video, R.layout.card_title_list,
                R.layout.card_audio_item, R.layout.card_with_badge, R.layout.card_photo_item, R.layout.album_card_item,
                R.layout.card_user, R.layout.card_simple_list, R.layout.card_item, 2131755023}) {
            factories.put(card, new ListItemFactory(2131755024, fragment, actions, provider));
        }
        // Line cards (ArtistSection): artists and users, and the others.
        factories.put(R.layout.list_compact_line_card, new DynamicListItemFactory(2131755018, fragment, actions, provider));
        factories.put(R.layout.card_compact_line, new DynamicListItemFactory(2131755151, fragment, actions, provider));
        // Image tiles (ImageSection).
        factories.put(R.layout.minimal_activity_viewholder, new HolderFactory() {
            @NonNull
            @Override
            public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ImageTitleViewHolder(fragment, inflater.inflate(R.layout.minimal_activity_viewholder, parent, false), actions, provider,
                        TransformationFactory.createDefaultCoverTransformation(parent.getContext(), false));
            }
        });
        // Large highlight cards (LargeGridSection).
        factories.put(R.layout.comp_card_large, new PlayButtonItemFactory(fragment, actions, provider));
        factories.put(R.layout.comp_card_large_mid, new HolderFactory() {
            @NonNull
            @Override
            public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return FlowCardHolder.create(inflater, parent, fragment, actions, provider);
            }
        });
        // The highlighted grid (GridSection).
        factories.put(R.layout.card_viewholder, new HolderFactory() {
            @NonNull
            @Override
            public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new TransformedCoverHolder(fragment, inflater.inflate(R.layout.card_viewholder, parent, false), actions, provider,
                        TransformationFactory.createDefaultCoverTransformation(parent.getContext(), false),
                        TransformationFactory.createFlatTransformation(parent.getContext()));
            }
        });
        // Matches (MatchSection): the cards, and the title image of the section's link.
        for (int match : new int[]{R.layout.card_player_ab, R.layout.card_viewholder_ab, R.layout.match_played_ab, R.layout.match_previous_ab}) {
            factories.put(match, new DynamicPageMatchFactory(match, fragment, actions, provider, false));
        }
        // The native ad card (NativeAdSection).
        factories.put(R.layout.native_ad_large, new HolderFactory() {
            @NonNull
            @Override
            public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new LargeNativeAdPresenter(fragment, (LargeNativeAdView) inflater.inflate(R.layout.native_ad_large, parent, false), actions, provider);
            }
        });
        factories.put(R.layout.sections_title_image, new HolderFactory() {
            @NonNull
            @Override
            public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new TitleImageHolder(inflater.inflate(R.layout.sections_title_image, parent, false));
            }
        });
        return factories;
    }

    /** A maker of rows that the sections bind themselves. */
    private abstract static class HolderFactory implements LyricsViewHolderFactoryBase<Object> {
        @Override
        public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        }
    }
}
