#!/usr/bin/env python3
"""Writes the stand-in art of src/main/res/drawable: one solid shape per image the app's own art is missing for.
Images that code decodes as a bitmap (Picasso.load(R.drawable..), BitmapFactory.decodeResource) become small PNGs of
the size their view needs; the others XML shapes. Colours tell the images apart and keep the white or black text
over them readable. Run from the checkout root: python3 build/stand-in-art.py"""
import os, struct, zlib

OUT = os.path.join('src', 'main', 'res', 'drawable')

# name: (shape, width px, height px, RGB); oval on a transparent square, rect fills the image
PNG = {
    'before_stamp': ('oval', 48, 48, 0xE0E0E0),
    'after_stamp': ('oval', 48, 48, 0xEF9A9A),
    'final_before_stamp': ('oval', 48, 48, 0xFFF59D),
    'final_after_stamp': ('oval', 48, 48, 0xFFCA28),
    'stamp_header_image': ('rect', 320, 120, 0x2E7D32),
    'rally_header_image': ('rect', 320, 120, 0xEF6C00),
    'no_image': ('rect', 120, 120, 0x90A4AE),
    'no_image_common_coupon': ('rect', 320, 160, 0xFFE0B2),
    'no_image_menu_detail': ('rect', 320, 240, 0xD7CCC8),
    'inactive_image': ('rect', 320, 160, 0x757575),
    'default_video_poster': ('rect', 160, 90, 0x263238),
}

# name: (shape, width dp, height dp, ARGB, extra attributes of <shape>, extra elements)
RING = ' android:useLevel="false" android:thicknessRatio="4"'
XML = {
    'empty': ('rectangle', 24, 24, 'FF616161', '', ''),
    'grad_1': ('rectangle', 24, 24, 'FF5D4037', '', ''),
    'foryou': ('oval', 40, 40, 'FF7B1FA2', '', ''),
    'welcome': ('oval', 40, 40, 'FF0288D1', '', ''),
    'win': ('oval', 40, 40, 'FFF57C00', '', ''),
    'win_point': ('oval', 40, 40, 'FF388E3C', '', ''),
    'no_image_benefit': ('rectangle', 320, 160, 'FFC8E6C9', '', ''),
    'no_item_gallery': ('oval', 96, 96, 'FFB3E5FC', '', ''),
    'no_item_news': ('oval', 96, 96, 'FFF8BBD0', '', ''),
    'receipt_ocr_tutorial': ('rectangle', 280, 180, 'FFDCEDC8', '', ''),
    'user_attribute_required': ('oval', 48, 48, 'FFFFA000', '', ''),
    # the tab bar tints its icons (active / inactive colour), so the five differ by shape
    'tab_bar_item_1': ('rectangle', 24, 24, 'FF999999', '', ''),
    'tab_bar_item_2': ('oval', 24, 24, 'FF999999', '', ''),
    'tab_bar_item_3': ('rectangle', 24, 16, 'FF999999', '', '<corners android:radius="3dp" />'),
    'tab_bar_item_4': ('ring', 24, 24, 'FF999999', RING, ''),
    'tab_bar_item_5': ('rectangle', 12, 24, 'FF999999', '', ''),
    # white on the red toolbar, beside the back arrow; the arrow's dark edge keeps it on the stamp screens' pale bar
    'ic_arrow_back_white_24dp': ('rectangle', 24, 24, 'FFFFFFFF', '',
                                 '<stroke android:width="2dp" android:color="#FF212121" />'),
    'toolbar_logo': ('oval', 24, 24, 'FFFFFFFF', '', ''),
    'ic_clear_white_24dp': ('ring', 24, 24, 'FFFFFFFF', RING, ''),
    'ic_flash_on_white_24dp': ('oval', 24, 24, 'FFFBC02D', '', ''),
    'ic_flash_off_white_24dp': ('ring', 24, 24, 'FF616161', RING, ''),
    'ic_photo_camera_black_24dp': ('oval', 24, 24, 'FF212121', '', ''),
    # image views of the added layouts that nothing fills
    'stamp_congratulation': ('rectangle', 320, 64, 'FFFFD54F', '', ''),
    'distance_icon': ('oval', 12, 12, 'FF1A6FC9', '', ''),
    'mos_menu_arrow': ('rectangle', 8, 16, 'FF9E9E9E', '', ''),
}


def png(shape, w, h, rgb):
    rows = b''
    for y in range(h):
        rows += b'\0'
        for x in range(w):
            dx, dy = (x + 0.5) / w - 0.5, (y + 0.5) / h - 0.5
            inside = shape == 'rect' or dx * dx + dy * dy <= 0.25
            rows += struct.pack('>IB', rgb, 255)[1:] if inside else b'\0\0\0\0'

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


for name, spec in PNG.items():
    xml = os.path.join(OUT, name + '.xml')
    if os.path.exists(xml):
        os.remove(xml)
    with open(os.path.join(OUT, name + '.png'), 'wb') as f:
        f.write(png(*spec))

for name, (shape, w, h, argb, attrs, extra) in XML.items():
    with open(os.path.join(OUT, name + '.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n'
                '<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="%s"%s>\n'
                '    <solid android:color="#%s" />\n'
                '    <size android:width="%ddp" android:height="%ddp" />\n%s'
                '</shape>\n' % (shape, attrs, argb, w, h, '    %s\n' % extra if extra else ''))
print(len(PNG), 'images,', len(XML), 'shapes in', OUT)
